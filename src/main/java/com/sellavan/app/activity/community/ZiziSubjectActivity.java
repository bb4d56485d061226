/*
 * Hosts a CommunityOperFragment in the fl_zizi_subject container under a fixed title, and gives
 * that fragment the param value "1".
 */
package com.sellavan.app.activity.community;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.fragment.community.CommunityOperFragment;
import com.sellavan.hxg.R;

public class ZiziSubjectActivity extends BasicActivity {

    TextView mTitleTv;

    private FragmentManager fragmentManager;
    private CommunityOperFragment communityFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.zizi_subject_activity;
    }

    @Override
    protected void initParams() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("吱吱专题");
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    protected void loadData() {
        // A fragment already in the container, such as one the FragmentManager restored, is reused
        // with the same value instead of adding a second one on top.
        if (fragmentManager.findFragmentById(R.id.fl_zizi_subject) instanceof CommunityOperFragment) {
            communityFragment = (CommunityOperFragment) fragmentManager.findFragmentById(R.id.fl_zizi_subject);
            communityFragment.setParamValue("1");
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment with param value "1" is created when none is already in the container.
        communityFragment = new CommunityOperFragment();
        communityFragment.setParamValue("1");
        fragmentTransaction.add(R.id.fl_zizi_subject, communityFragment);
        fragmentTransaction.show(communityFragment);
        fragmentTransaction.commit();
    }
}
