/*
 * Callback that maps an int argument to a ChargeData.Charge value.
 */
package com.elmetra.kids.interfaces;

import com.elmetra.kids.net.data.ChargeData;

public interface OnChargeListener {
    ChargeData.Charge getProvince(int desc);
}
