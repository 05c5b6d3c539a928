/*
 * Wraps a list of UsageData.Plans and declares ChargeUsage, a plan usage record with its own
 * nested PlanCellInfo.
 */
package com.elmetra.kids.net.data;

import java.util.List;

public class ChargeUsageData {
    public List<UsageData.Plans> data;

    public ChargeUsageData(int i) {
    }

    public ChargeUsageData() {
    }

    /**
     * Per-plan usage: the traffic total as a double, used and voice counts as ints, and dates as
     * strings.
     */
    public static class ChargeUsage {
      public int type;
      public String name;
      public String id;
      public double total;//流量
      public String order_id;
      public int used;//已使用
      public int total_voice;//语音
      public int used_voice;//已经使用的语音数
      public String remark;
      public String describe;
      public int priority;
      public String activated_at;//开始时间
      public String expired_at;
      public String rps_name;
      public PlanCellInfo planCellInfo;

        public ChargeUsage(int i) {
        }

        public ChargeUsage() {
        }

        /**
         * A separate type from UsageData.PlanCellInfo, which CardPlan uses; the two are not
         * interchangeable.
         */
        public static class PlanCellInfo {
            public int plan_cell_status;
            public String key;
            public int speed;

            public PlanCellInfo(int i) {
            }

            public PlanCellInfo() {
            }
        }
    }
}
