package com.elmetra.kids.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Scans the ICCID barcode of a SIM card. ActivationActivity opens it for result with
 * IntentIntegrator.REQUEST_CODE; the scanner's result intent (SCAN_RESULT) is read there with
 * IntentIntegrator.parseActivityResult.
 */
@Route(path = "/app/scanIccid")
public class ScanIccidActivity extends CaptureActivity {
}
