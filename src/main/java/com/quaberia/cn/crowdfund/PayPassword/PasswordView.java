/*
 * Declares what a password-entry view offers: reading, setting and clearing the text, switching
 * visibility and input type, and reporting changes through GridPasswordView's listener type.
 */
package com.quaberia.cn.crowdfund.PayPassword;

interface PasswordView {

    void togglePasswordVisibility();

    void clearPassword();

    String getPassWord();

    void setPassword(String password);

    void setPasswordVisibility(boolean visible);

    void setPasswordType(int passwordType);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
