/*
 * Shows one fixed layout: onCreate hands the Bundle to the superclass, then sets the view named by
 * an ActivityIds field.
 */
package com.valsavo.jiakaoyatizhushou.lcodejiakytzs.zmhjvk10;

import android.app.Activity;
import android.os.Bundle;

import app.resources.ActivityIds;

public class Tpwfzw22Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityIds.lcodejiakytzs_com_valsavo_jiakaoyatizhushou_lcodejiakytzs_zmhjvk10_activity_tpwfzw22);
    }
}
