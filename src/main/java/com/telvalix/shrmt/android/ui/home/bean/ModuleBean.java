/*
 * Serializable holder for a module's settings, with the same thirteen fields as ChannelBean except
 * that deployButtonList holds DeployButtonBean objects instead of strings. Setters store values as
 * given and getters return them unchanged, with no validation or copying. Since DeployButtonBean
 * is Serializable too, a module together with its buttons can go through Java serialization,
 * provided the list implementation stored is serializable.
 */
package com.telvalix.shrmt.android.ui.home.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleBean implements Serializable {
    private String id;

    private String moduleStyle;

    private String moduleStyleName;

    private String moduleName;

    private String moduleDescription;

    /**
     * Each element carries its own id, type, name, url and image; the list may be null when never
     * set, since no default is assigned.
     */
    private List<DeployButtonBean> deployButtonList;

    private String parameterType;

    private String parameterChannelId;

    private String parameterSourceId;

    /**
     * Text, not a number: a value such as "5" must be parsed by the reader, and nothing here
     * rejects non-numeric input.
     */
    private String showListCount;

    private String linkUrl;

    /**
     * Unparsed JSON kept as text; errors in it only surface where it is read.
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
     * Keeps the passed list itself, so the bean and the caller share it and later edits on either
     * side are seen by both.
     */
    public void setDeployButtonList(List<DeployButtonBean> deployButtonList){
        this.deployButtonList = deployButtonList;
    }
    public List<DeployButtonBean> getDeployButtonList(){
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
