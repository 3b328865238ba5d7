/*
 * Holds two string ids, id and region_ad_id, with getters and setters; both stay null until set.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class PutPositionResponse {
    /**
     * id : 0QAFDgUOWAFkX3fz5FLgU0KAU3BTzRWgjn9U3EX9WccuoPhbtEIAB_-DR7i_Ch4l
     * region_ad_id : 0QAFDgUOWAFkX3fz5FLgU0KAU3BTzRWgjn9U3EX9WccuoPhbtEIAB_-DR7i_Ch4l
     */

    private String id;
    private String region_ad_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion_ad_id() {
        return region_ad_id;
    }

    public void setRegion_ad_id(String region_ad_id) {
        this.region_ad_id = region_ad_id;
    }
}
