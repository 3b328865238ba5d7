/*
 * Plain holder with getters and setters for a container's media id, task id, background type and
 * id.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class BusInfo {

    /**
     * media_id : default_background
     * task_id :
     * background_type : color
     * id : container-1-1
     */

    String media_id;
    /**
     * Fields are package-private, so code in the same package can also read and set them directly,
     * bypassing the accessors.
     */
    String task_id;
    String background_type;
    String id;

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getBackground_type() {
        return background_type;
    }

    public void setBackground_type(String background_type) {
        this.background_type = background_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
