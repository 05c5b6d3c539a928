/*
 * Plain holder for a charge name and id, plus a private length field.
 */
package com.elmetra.kids.net.data;

public class ChargeMeetType {
  public String  chargeName;
  public int    chargeMeetId;
  private int chargeLength;
}
