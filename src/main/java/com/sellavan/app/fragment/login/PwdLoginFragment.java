/*
 * Provides the password login screen. It reads the phone and password fields, checks them with
 * ToastUtils.checkLogin and posts them through the shared LoginStatusHandler while the host shows
 * a progress indicator. Result messages 1001 and 1002 are passed to the host LoginActivity, which
 * must be the hosting activity because every result path casts to it. The same click handler also
 * toggles password visibility and opens the forgotten-password screen.
 */
package com.sellavan.app.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.sellavan.app.activity.login.ForgetPwdActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.request.login.LoginStatusHandler;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.MessageEncoder;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.ToastUtils;
import com.sellavan.hxg.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by password.
 */
public class PwdLoginFragment extends BaseFragment implements android.view.View.OnClickListener {
    /**
     * Created on the first submit and reused; it is cleared before each fill so keys from an
     * earlier request cannot remain.
     */
    private Map<String, String> requestParams;
    private FragmentActivity activity;
    private LoginStatusHandler requester;

    private EditText usernameInput;
    private EditText passwordInput;
    private ImageView passwordStatusIcon;
    private Button loginButton;
    private Button forgetPasswordButton;

    /**
     * Sends the password login request.
     */
    private void submitLogin() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // If checkLogin rejects the input, nothing is sent and no progress is shown.
        if (!ToastUtils.checkLogin(activity, username, password)) {
            return;
        }

        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (!requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("phone", username);
        // The server receives the password only after MessageEncoder.encode, while the plain text
        // is passed separately as the last argument to send.
        requestParams.put("password", MessageEncoder.encode(password));
        requestParams.put("ver", "20.0");

        ((LoginActivity) getActivity()).showProgress(null);

        // The progress shown just before stays up until LoginActivity handles a 1001 or 1002
        // message in onEventMainThread.
        requester.send("POST", "c=login&a=checkLogin", requestParams, "LoginActivity", password);
    }

    @Override
    protected void initView(View self) {
        usernameInput = (EditText) self.findViewById(R.id.et_username);
        passwordInput = (EditText) self.findViewById(R.id.et_password);
        passwordStatusIcon = (ImageView) self.findViewById(R.id.iv_password_status);
        loginButton = (Button) self.findViewById(R.id.btn_pwd_login);
        forgetPasswordButton = (Button) self.findViewById(R.id.btn_forget);

        passwordStatusIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_password_status:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_password_visible);
                // Only the exact hidden-password type counts as hidden; any other input type is
                // switched back to hidden.
                if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    passwordStatusIcon.setImageResource(R.drawable.new_password_drawable_visible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordStatusIcon.setImageResource(R.drawable.new_password_drawable_invisible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the caret to the end of the password after the input type change.
                Editable editable = passwordInput.getText();
                Selection.setSelection(editable, editable.length());
                break;
            // Login with username and password
            case R.id.btn_pwd_login:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_login);
                submitLogin();
                break;
            case R.id.btn_forget:
                AnalyticsHelper.trackEvent(activity, R.string.eventid_forger_password);
                startActivity(new Intent(activity, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ToastHelper<>(activity);
        // Shared singleton handler, so requests from this fragment go through the same instance as
        // other users of getInstance.
        requester = LoginStatusHandler.getInstance();
    }

    /**
     * Code 1002 lets the host show an error and 1001 lets it dismiss progress and close; both
     * casts fail if the host is not LoginActivity.
     */
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 1002:
                ((LoginActivity) getActivity()).showErrorMessage(msg);
                break;
            case 1001:
                ((LoginActivity) getActivity()).dismissProgressAndFinish();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwd_login;
    }
}
