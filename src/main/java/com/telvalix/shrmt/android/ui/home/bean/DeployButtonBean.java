/*
 * Serializable holder for one button's settings: ten String fields with plain setters and getters
 * that store and return values unchanged, so null or empty text is kept as given. ModuleBean keeps
 * a list of these in its deployButtonList, and nothing in this class checks or converts any field.
 */
package com.telvalix.shrmt.android.ui.home.bean;

import java.io.Serializable;

public class DeployButtonBean implements Serializable {

    private String id;

    private String siteId;

    /**
     * Type code kept as free text; no set of allowed values is enforced here, so any string,
     * including null, is stored.
     */
    private String buttonType;

    private String buttonName;

    private String buttonUrl;

    /**
     * This id and the template id below are stored as plain strings; nothing here ties them to a
     * ModuleBean or checks that they resolve to anything.
     */
    private String deployModuleId;

    private String deployTemplateId;

    private String buttonDescription;

    private String buttonStyle;

    private String buttonImage;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setSiteId(String siteId){
        this.siteId = siteId;
    }
    public String getSiteId(){
        return this.siteId;
    }
    public void setButtonType(String buttonType){
        this.buttonType = buttonType;
    }
    public String getButtonType(){
        return this.buttonType;
    }
    public void setButtonName(String buttonName){
        this.buttonName = buttonName;
    }
    public String getButtonName(){
        return this.buttonName;
    }
    public void setButtonUrl(String buttonUrl){
        this.buttonUrl = buttonUrl;
    }
    public String getButtonUrl(){
        return this.buttonUrl;
    }
    public void setDeployModuleId(String deployModuleId){
        this.deployModuleId = deployModuleId;
    }
    public String getDeployModuleId(){
        return this.deployModuleId;
    }
    public void setDeployTemplateId(String deployTemplateId){
        this.deployTemplateId = deployTemplateId;
    }
    public String getDeployTemplateId(){
        return this.deployTemplateId;
    }
    public void setButtonDescription(String buttonDescription){
        this.buttonDescription = buttonDescription;
    }
    public String getButtonDescription(){
        return this.buttonDescription;
    }
    public void setButtonStyle(String buttonStyle){
        this.buttonStyle = buttonStyle;
    }
    public String getButtonStyle(){
        return this.buttonStyle;
    }
    public void setButtonImage(String buttonImage){
        this.buttonImage = buttonImage;
    }
    public String getButtonImage(){
        return this.buttonImage;
    }
}
