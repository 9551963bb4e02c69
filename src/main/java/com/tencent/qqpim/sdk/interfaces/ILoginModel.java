/*
 * Broad login-model contract in which every method has a default: int operations return -1, reads
 * return null or false, and setters and callbacks do nothing. An implementation overrides only
 * what its account type supports. Because of this, a caller cannot tell an unsupported call from a
 * -1 failure by the return value alone and must know which model it holds.
 */
package com.tencent.qqpim.sdk.interfaces;

/**
 * 登录模型。各帐号类型的模型只实现自己支持的操作，其余操作不做事：返回 -1（不支持）、null 或 false。
 */
public interface ILoginModel {

    default int bindAccount(String account, String password) {
        // -1 is the shared unsupported value and equals LoginMgrImpl.RESULT_UNSUPPORTED.
        return -1;
    }

    default int checkAccountList(String[] lastLoginUsers, String[] mails, int flag) {
        return -1;
    }

    default int checkAccountWithCode(String account, String code, int secretFlag) {
        return -1;
    }

    default int checkPimPassword(String account, String paspwd) {
        // LoginMgrImpl.bindEmail calls this with an email and a verify code; without an override
        // it returns -1.
        return -1;
    }

    default int compareAccounts(String[] localAccounts, String[] serverAccounts, int limit) {
        return -1;
    }

    default String getAccount() {
        return null;
    }

    default String getDefaultAccount() {
        return null;
    }

    default String getDoTotalTa() {
        return null;
    }

    default String getExtraInfo() {
        return null;
    }

    default String getLoginKey() {
        // LoginMgrImpl.getLoginToken passes this value through unchanged, so a model without an
        // override yields a null token.
        return null;
    }

    default String getPicUrl() {
        return null;
    }

    default String getSecondaryInfo() {
        return null;
    }

    default String getSessionId() {
        return null;
    }

    default String getToken() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getVerifyCodeImageUrl() {
        return null;
    }

    default boolean isDoTotal() {
        return false;
    }

    default boolean isLoggedIn() {
        return false;
    }

    default boolean isLoginBlocked() {
        return false;
    }

    default boolean isRegistered() {
        return false;
    }

    /**
     * This default does not follow stop() or setStopped; a model that needs a stopped state must
     * override all three.
     */
    default boolean isStopped() {
        return false;
    }

    default boolean isVerifyRequired() {
        return false;
    }

    default int login(String account, String password) {
        return -1;
    }

    default int loginWithAccount(String account, String password, int accountType) {
        return -1;
    }

    default int loginWithoutVerify(String account, String password) {
        return -1;
    }

    default void onAccountRemoved(String account) {
    }

    default void onAccountSelected(String account) {
    }

    default int registerAccount(String account, String password) {
        return -1;
    }

    default void setAccount(String account) {
    }

    default void setAccounts(String[] accounts, String[] credentials, int accountType) {
    }

    default void setAutoLogin(boolean autoLogin) {
    }

    default void setCancelable(boolean cancelable) {
    }

    default void setDefaultAccount(String account) {
    }

    default void setDoTotalTa(String doTotalTaStr) {
    }

    default void setPassword(String password) {
    }

    default void setStopped(boolean stopped) {
    }

    default void sortAccounts(String[] localAccounts, String[] serverAccounts, int limit) {
    }

    /**
     * LoginMgrImpl.stop calls this only once a model exists.
     */
    default void stop() {
    }

    default void updateAccountList(String[] lastLoginUsers, String[] mails, int flag) {
    }

    default int verifyAccount(String account, String password) {
        return -1;
    }

    default int verifyAccountWithCode(String account, String password) {
        return -1;
    }

    default int verifyAccountWithPassword(String account, String password) {
        // LoginMgrImpl.loginByType routes every login here, so a model used there must override
        // this to log in at all.
        return -1;
    }

    default int verifyAccounts(String[] accounts, String[] credentials, int accountType) {
        return -1;
    }

    default int verifyLogin(String account, String password) {
        return -1;
    }

    default int verifyLoginWithCode(String account, String verifyCode) {
        return -1;
    }

    default int verifyPassword(String account, String password) {
        return -1;
    }

    default int verifyThirdPartyA2(String account, String a2, int thirdPartyA2) {
        return -1;
    }
}
