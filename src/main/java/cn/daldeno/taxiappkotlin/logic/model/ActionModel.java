/*
 * Holds one command message: an action name plus its parameters kept as a raw JSON string, which
 * the caller must parse separately.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class ActionModel {
    //{"action":"activate","jsonCommand":"{\"platform_url\":\"http://192.168.0.94:53001\",\"api_version\":\"ar_v1\",\"action\":\"activate\",\"expiration_date\":\"2018-10-22T11:10:31.216Z\"}"}
    //{"action":"restart_client","jsonCommand":"{}"}
    private String action;
    /**
     * Stays a String rather than an object, so its contents can differ per action.
     */
    private String jsonCommand;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getJsonCommand() {
        return jsonCommand;
    }

    public void setJsonCommand(String jsonCommand) {
        this.jsonCommand = jsonCommand;
    }
}
