/*
 * Mutable holder of three String values, surveynumber included, so nothing is parsed here; setters
 * store each argument unchanged and getters return it, null until set.
 */
package com.cyravan.redsix.Model;

public class Surveymodel
{
    private String surveyid;
    private String surveynumber;
    private String surveyimage;

    public String getSurveyid() {
        return surveyid;
    }

    public void setSurveyid(String surveyid) {
        this.surveyid = surveyid;
    }

    public String getSurveynumber() {
        return surveynumber;
    }

    public void setSurveynumber(String surveynumber) {
        this.surveynumber = surveynumber;
    }

    public String getSurveyimage() {
        return surveyimage;
    }

    public void setSurveyimage(String surveyimage) {
        this.surveyimage = surveyimage;
    }
}
