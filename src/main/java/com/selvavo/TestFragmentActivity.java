/*
 * Hosts one UserFragment, placing it into test_fragment_content of the test_activity_fragment
 * layout when the activity is created.
 */
package com.selvavo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.selvavo.business.baseClass.activity.BaseFragmentActivity;
import com.selvavo.business.user.fragment.UserFragment;

public class TestFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_fragment);
        UserFragment userFragment = new UserFragment();
        //步骤1：开启事务
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        //步骤2：替换相应的fragment
        beginTransaction.replace(R.id.test_fragment_content,userFragment);

        //步骤3：提交Fragment
        beginTransaction.commit();


    }
}
