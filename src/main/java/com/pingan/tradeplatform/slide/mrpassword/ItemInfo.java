package com.pingan.tradeplatform.slide.mrpassword;

import com.pingan.tradeplatform.slide.base.BaseActivity;
import com.pingan.tradeplatform.slide.modifypassword.ModifyPasswordType;

/**
 * Describes one list row. nameResid is its label, desActivity the screen opened on tap, and type
 * the ModifyPasswordType value passed to that screen.
 */
class ItemInfo<T extends BaseActivity> {

    int                 nameResid;

    ModifyPasswordType type;

    Class<T>            desActivity;

    public ItemInfo(int nameResid, Class<T> desActivity, ModifyPasswordType type) {
        this.nameResid = nameResid;
        this.desActivity = desActivity;
        this.type = type;
    }

}
