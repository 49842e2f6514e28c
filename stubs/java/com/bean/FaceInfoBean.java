// Stand-in for com.bean.FaceInfoBean (LORROTEC camera SDK): a face as the camera stores it.
package com.bean;

public class FaceInfoBean {
    private String faceid;
    private String feature;
    private String name;
    private String num;

    public String getFaceid() {
        return faceid;
    }

    public void setFaceid(String faceid) {
        this.faceid = faceid;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
