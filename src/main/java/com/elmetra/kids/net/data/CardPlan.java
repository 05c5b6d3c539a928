/*
 * Plain holder for one plan on a card: data and voice totals against amounts used, dates as
 * strings, and a UsageData cell info object.
 */
package com.elmetra.kids.net.data;

public class CardPlan {
  public int    type;
  public String name;
  public String id;
  public double total;//总流量
  public double used;//已使用
  public int total_voice;//语音
  public double used_voice;//已经使用的语音数
  public String remark;
  public String describe;
  public int priority;
  public String activated_at;//开始时间
  public String expired_at;
  public String rps_name;
  public UsageData.PlanCellInfo planCellInfo;

}
