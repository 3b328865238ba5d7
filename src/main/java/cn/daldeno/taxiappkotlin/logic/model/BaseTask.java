/*
 * Wraps a task message as a type string plus a Gson JsonObject body, so the body's shape can vary
 * by type.
 */
package cn.daldeno.taxiappkotlin.logic.model;

import com.google.gson.JsonObject;

public class BaseTask {

    /**
     * type : assign
     * task : {}
     */

    private String type;
    private JsonObject task;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonObject getTask() {
        return task;
    }

    public void setTask(JsonObject task) {
        this.task = task;
    }

    @Override
    public String toString() {
        // The task is printed through JsonObject.toString, giving its JSON text inside quotes.
        return "BaseTask{" +
                "type='" + type + '\'' +
                ", task='" + task + '\'' +
                '}';
    }
}
