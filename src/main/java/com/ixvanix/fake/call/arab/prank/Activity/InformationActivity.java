/*
 * Shows an information screen whose button sets the next-button flag in Pref, opens the
 * label-change and incoming-call screen, and closes this one. Pressing back leads to the customize
 * screen instead.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Utility.Pref;

public class InformationActivity extends Activity {

    private Button btn_go;
    public static Boolean flag = false;

    Pref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_information);

        pref = new Pref(this);

        btn_go = (Button) findViewById(R.id.btn_information);
        btn_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is stored and committed before the next screen starts.
                pref.setNextBtnShowHide(true);
                startActivity(new Intent(InformationActivity.this,
                        LableChangeAndIncomingActivity.class));
                finish();
            }
        });

    }

    /* BACK KEY GOES TO THE CUSTOMIZE CALL SCREEN */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling the superclass consumes the key without finishing, so
        // this screen stays on the back stack under the customize screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(InformationActivity.this, CusmizeCallActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the key handler, this path also calls finish, so the screen leaves the back
        // stack.
        startActivity(new Intent(InformationActivity.this, CusmizeCallActivity.class));

        finish();
    }

}
