package com.dravator.basic.me.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

/**
 * Binding the user to a cottage (community) of one town: the town binding's list and bind, asked
 * for the cottages of the town KEY_PARENT_ID.
 */
@Route(path = "/me/activity/BindingCottageActivity")
public class BindingCottageActivity extends BindingStreetActivity {

    @Override
    public HashMap<String, String> listQuery() {
        HashMap<String, String> map = super.listQuery();
        Bundle extras = getIntent().getExtras();
        map.put("parentId", extras == null ? "" : extras.getString("KEY_PARENT_ID", ""));
        return map;
    }
}
