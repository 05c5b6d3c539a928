/*
 * Holds app update info: type, version, download, content and a force flag.
 */
package com.elmetra.kids.net.data;

public class UpdateData {
  public String apptype;
  public String appversion;
  public String download;
  public String updatecontent;
  public boolean  isforce;
}
