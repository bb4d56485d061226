/*
 * Sets up a change-password screen whose only working interaction is the eye icon that shows or
 * hides the new-password text. initViews finds the views and points both the icon and the confirm
 * button at this activity's onClick. onClick acts on the icon's id alone.
 */
package com.sellavan.app.activity.login;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;

/**
 * PackageName : com.sellavan.app.activity.login
 */

public class ChangePwdActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Assigned in initViews; onClick reads and flips its input type.
     */
    private EditText               newPwdEt;
    private ImageView              passwordStatusIv;
    private Button                 confirmBtn;
    private TextView titleTv;

    @Override
    protected void initParams() {
        new ToastHelper<>(this);
        LoginStatusHandler.getInstance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_password_status) {
            // Only this exact hidden-text combination counts as hidden. Any other input type, the
            // visible variant included, falls to the else branch and becomes hidden.
            if (newPwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                passwordStatusIv.setImageResource(R.drawable.new_password_drawable_visible);
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordStatusIv.setImageResource(R.drawable.new_password_drawable_invisible);
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // After the input type changes, the cursor is placed at the end of the current text,
            // so typing carries on after the last character.
            Editable etable = newPwdEt.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.change_password));
        EditText oldPwdEt = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEt = (EditText) findViewById(R.id.et_newpassword);
        passwordStatusIv = (ImageView) findViewById(R.id.iv_password_status);
        confirmBtn = (Button) findViewById(R.id.btn_sure_change);
        passwordStatusIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void loadData() {

    }
}
