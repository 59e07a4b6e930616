/*
 * Holds the settings of one app-update download: which dialogs to show, whether the update is
 * forced, and whether to install and then exit. It also carries the source URL, the file location,
 * and the title and message text. Every setter returns this, so a full configuration can be built
 * in one chained expression. The class is Serializable so it can be passed between components, and
 * its string fields start as empty strings rather than null.
 */
package com.wj.manager;

import java.io.Serializable;

public class DownLoad implements Serializable {
    private boolean nDialog;
    private boolean dDialog;
    private boolean iDialog;

    private boolean force;//是否强制更新
    private boolean install;//是否需要安装
    private boolean exit;//是否需要安装进入后关闭应用

    /**
     * Whatever joins fileRoot, fileName and saveFileName into a path lives outside this class;
     * here they are stored independently.
     */
    private String fileRoot = "";//文件根路径
    private String fileName = "";
    private String fileUrl = "";//获取url
    private String fileTitle = "";//版本名称
    private String fileMessage = "";//更新内容


    private String saveFileName = "";//保存地址
    /**
     * Public, and also reachable through isInterceptFlag and setInterceptFlag, so it can be
     * changed either way.
     */
    public boolean interceptFlag;

    /**
     * @return 无更新对话框
     */
    public boolean getnDialog() {
        return this.nDialog;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException; the other Boolean setters behave the same way.
     */
    public DownLoad setnDialog(Boolean nDialog) {
        this.nDialog = nDialog;
        return this;
    }

    /**
     * @return 下载对话框
     */
    public boolean getdDialog() {
        return this.dDialog;
    }

    public DownLoad setdDialog(Boolean dDialog) {
        this.dDialog = dDialog;
        return this;
    }

    /**
     * @return 安装对话框
     */
    public boolean getiDialog() {
        return this.iDialog;
    }

    public DownLoad setiDialog(Boolean iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    /**
     * @return 强制更新
     */
    public boolean getForce() {
        return this.force;
    }

    public DownLoad setForce(Boolean force) {
        this.force = force;
        return this;
    }

    /**
     * @return 下载完成是否进行安装
     */
    public boolean getInstall() {
        return this.install;
    }

    public DownLoad setInstall(Boolean install) {
        this.install = install;
        return this;
    }

    /**
     * @return 安装完后关闭
     */
    public boolean getExit() {
        return this.exit;
    }

    public DownLoad setExit(Boolean exit) {
        this.exit = exit;
        return this;
    }

    public String getFileRoot() {
        return fileRoot;
    }

    public DownLoad setFileRoot(String fileRoot) {
        this.fileRoot = fileRoot;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownLoad setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public DownLoad setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public DownLoad setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
        return this;
    }

    public String getFileMessage() {
        return fileMessage;
    }

    public DownLoad setFileMessage(String fileMessage) {
        this.fileMessage = fileMessage;
        return this;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public DownLoad setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
        return this;
    }

    public boolean isInterceptFlag() {
        return interceptFlag;
    }

    /**
     * Unlike the other flag setters, this one takes a primitive, so null cannot be passed at all.
     */
    public DownLoad setInterceptFlag(boolean interceptFlag) {
        this.interceptFlag = interceptFlag;
        return this;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, so an empty value shows as '' and stays
        // visible in logs.
        return "DownLoad{" +
                "nDialog=" + nDialog +
                ", dDialog=" + dDialog +
                ", iDialog=" + iDialog +
                ", force=" + force +
                ", install=" + install +
                ", exit=" + exit +
                ", fileRoot='" + fileRoot + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileTitle='" + fileTitle + '\'' +
                ", fileMessage='" + fileMessage + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", interceptFlag=" + interceptFlag +
                '}';
    }
}
