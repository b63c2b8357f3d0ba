package com.pingan.tradeplatform.slide.modifypassword;

/**
 * Password-change kinds passed between screens as the int extra "modify_password_type". getValue
 * writes the code and fromValue reads it back.
 */
public enum ModifyPasswordType
{
    None(0), Login(1), Transaction(2);

    private int value;

    private ModifyPasswordType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Only 1 and 2 map directly. Any other value, including None's 0, becomes Login.
     */
    public static ModifyPasswordType fromValue(int value)
    {
        switch (value)
        {
        case 1:
            return Login;
        case 2:
            return Transaction;
        default:
            return Login;
        }
    }
}
