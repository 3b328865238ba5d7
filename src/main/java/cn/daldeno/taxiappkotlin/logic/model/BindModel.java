package cn.daldeno.taxiappkotlin.logic.model;

/**
 * BindAccount command from another app: the account's token.
 */
public class BindModel {

    /**
     * Only a getter; null when the command carries no token.
     */
    private String accountIdToken;

    public String getAccountIdToken() {
        return accountIdToken;
    }
}
