/*
 * Maps a ModifyPasswordType to the string resource ids for the screen title and the success toast.
 * Any type other than Transaction, including None and null, gets the login-password strings.
 */
package com.pingan.tradeplatform.slide.modifypassword;

import com.pingan.tradeplatform.R;

public class ModifyPasswordFunc
{
    public static int getTitleRes(ModifyPasswordType type)
    {
        if (type == ModifyPasswordType.Login)
        {
            return R.string.title_activity_modify_login_password;
        }
        else if (type == ModifyPasswordType.Transaction)
        {
            return R.string.title_activity_modify_transaction_password;
        }
        else
        {
            return R.string.title_activity_modify_login_password;
        }
    }

    public static int getDoneRes(ModifyPasswordType type)
    {
        if (type == ModifyPasswordType.Login)
        {
            return R.string.modify_login_password_done;
        }
        else if (type == ModifyPasswordType.Transaction)
        {
            return R.string.modify_transaction_password_done;
        }
        else
        {
            return R.string.modify_login_password_done;
        }
    }
}
