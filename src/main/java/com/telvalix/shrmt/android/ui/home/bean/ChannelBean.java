/*
 * Serializable data holder with thirteen private fields, each a String except deployButtonList,
 * reached through plain setters and getters that neither check nor convert anything. Its fields
 * match ModuleBean's by name, but here deployButtonList holds plain strings rather than
 * DeployButtonBean objects, so the two classes are not interchangeable where the button list is
 * read.
 */
package com.telvalix.shrmt.android.ui.home.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {
    private String id;

    private String moduleStyle;

    private String moduleStyleName;

    private String moduleName;

    private String moduleDescription;

    /**
     * Typed as List<String>, so each entry is only text; Java serialization of this bean succeeds
     * only if the list object stored here is itself serializable.
     */
    private List<String> deployButtonList;

    private String parameterType;

    private String parameterChannelId;

    private String parameterSourceId;

    /**
     * A count kept as text: nothing here parses or checks it, so a null, empty or non-numeric
     * value passes through unchanged and any reader needing a number must convert it.
     */
    private String showListCount;

    private String linkUrl;

    /**
     * Raw JSON text stored as given; this class never parses it, so malformed JSON is only noticed
     * wherever it is read.
     */
    private String customizeJson;

    private String titleImg;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setModuleStyle(String moduleStyle){
        this.moduleStyle = moduleStyle;
    }
    public String getModuleStyle(){
        return this.moduleStyle;
    }
    public void setModuleStyleName(String moduleStyleName){
        this.moduleStyleName = moduleStyleName;
    }
    public String getModuleStyleName(){
        return this.moduleStyleName;
    }
    public void setModuleName(String moduleName){
        this.moduleName = moduleName;
    }
    public String getModuleName(){
        return this.moduleName;
    }
    public void setModuleDescription(String moduleDescription){
        this.moduleDescription = moduleDescription;
    }
    public String getModuleDescription(){
        return this.moduleDescription;
    }
    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getDeployButtonList; null is accepted.
     */
    public void setDeployButtonList(List<String> deployButtonList){
        this.deployButtonList = deployButtonList;
    }
    public List<String> getDeployButtonList(){
        return this.deployButtonList;
    }
    public void setParameterType(String parameterType){
        this.parameterType = parameterType;
    }
    public String getParameterType(){
        return this.parameterType;
    }
    public void setParameterChannelId(String parameterChannelId){
        this.parameterChannelId = parameterChannelId;
    }
    public String getParameterChannelId(){
        return this.parameterChannelId;
    }
    public void setParameterSourceId(String parameterSourceId){
        this.parameterSourceId = parameterSourceId;
    }
    public String getParameterSourceId(){
        return this.parameterSourceId;
    }
    public void setShowListCount(String showListCount){
        this.showListCount = showListCount;
    }
    public String getShowListCount(){
        return this.showListCount;
    }
    public void setLinkUrl(String linkUrl){
        this.linkUrl = linkUrl;
    }
    public String getLinkUrl(){
        return this.linkUrl;
    }
    public void setCustomizeJson(String customizeJson){
        this.customizeJson = customizeJson;
    }
    public String getCustomizeJson(){
        return this.customizeJson;
    }
    public void setTitleImg(String titleImg){
        this.titleImg = titleImg;
    }
    public String getTitleImg(){
        return this.titleImg;
    }
}
