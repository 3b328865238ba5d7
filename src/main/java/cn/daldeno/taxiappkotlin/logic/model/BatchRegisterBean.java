package cn.daldeno.taxiappkotlin.logic.model;

/**
 * 服务站注册
 */
public class BatchRegisterBean {

    /**
     * token : YOUR_TOKEN
     * service_url : wss://service.example
     * task_id : YOUR_TASK_ID
     */

    String token;
    String service_url;
    String task_id;
}
