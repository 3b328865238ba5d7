package cn.daldeno.taxiappkotlin.logic.model;

/**
 * switch_taxi_account task: the fleet server to use from now on and the account's token.
 */
public class SwitchAccount {

    /**
     * Read-only; a field the task leaves out stays null.
     */
    private String taxiServerURL;
    private String account_id_token;
    private String task_id;
    private String id;

    public String getTaxiServerURL() {
        return taxiServerURL;
    }

    public String getAccount_id_token() {
        return account_id_token;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getId() {
        return id;
    }
}
