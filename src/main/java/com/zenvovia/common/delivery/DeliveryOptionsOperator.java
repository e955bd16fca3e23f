/*
 * Carries the state of delivering one document through one delivery option. It holds the request
 * option, the option and its ID, a numeric state, the user's input and chosen output, and the file
 * suffix, type, path and converted file. It also holds the request ID, HTTP delivery ID and the
 * generated live-send URL and display text. The class only stores values: callers move the state
 * between the OPERATOR_STATE constants and fill the fields as delivery proceeds.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.io.File;
import java.io.Serializable;

/**
 * Serializing an operator also serializes its DeliveryOption and RequestDeliveryOption, so both
 * must be serializable for that to succeed.
 */
public class DeliveryOptionsOperator implements Serializable {
    //当前操作对应的交付选项
    private DeliveryOption deliveryOption;
    //当前操作对应的文档
    private RequestDeliveryOption requestOption;
    //当前操作所处的状态
    private int state;


    /**
     * State codes for the state field; a new operator starts at OPERATOR_STATE_NONE because an int
     * field defaults to 0, and setState accepts any int without checking it against these.
     */
    public final static int OPERATOR_STATE_NONE = 0;    //未初始化
    public final static int OPERATOR_STATE_NEED_INPUT = 1;    //需要补充用户信息
    public final static int OPERATOR_STATE_READY_TO_DELIVER = 2;    //已做好交付准备
    public final static int OPERATOR_STATE_NOT_SUPPORT = 3;    //不支持
    public final static int OPERATOR_STATE_DELIVER_SUCCESS = 4;    //交付成功
    public final static int OPERATOR_STATE_DELIVER_FAILED = 5;    //交付失败
    public final static int OPERATOR_STATE_INPUT_CANCELED = 6;    //用户中止了输入
    public final static int OPERATOR_STATE_NEED_SELECT = 7;    //需要用户选择Output
    public final static int OPERATOR_STATE_NO_NEED_TO_SELECT = 8;    //用户并不需要选择Output
    public final static int OPERATOR_STATE_NEED_SELECTED = 9;    //需要补充用户选择信息

    //用户选择的Output
    private String selectedOutput;
    //用户输入信息
    private String input;

    /**
     * MIME type strings for fileType; setFileType does not restrict the value to these three.
     */
    public final static String FILE_TYPE_PDF = "application/pdf";
    public final static String FILE_TYPE_IMAGE = "image/*";
    public final static String FILE_TYPE_ALL = "*/*";

    private String fileSuffix;
    private String fileType;
    private String filePath;
    private File convertedFile;

    /**
     * Public mutable texts, set and read directly rather than through accessors.
     */
    public String ChooserOpenInText;
    public String ChooserEmailText;

    private String RequestId;

    private String deliveryOptionID;

    private int type;

    private String generateLiveSendUrl;

    private String generateTextToDisplay;

    private String httpDeliverId;

    /**
     * Returns the operator to OPERATOR_STATE_NONE without touching any other field, so input,
     * selected output and file data stay.
     */
    public void clearState() {
        this.state = OPERATOR_STATE_NONE;
    }

    public DeliveryOption getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(DeliveryOption deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public RequestDeliveryOption getRequestOption() {
        return requestOption;
    }

    public void setRequestOption(RequestDeliveryOption requestOption) {
        this.requestOption = requestOption;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSelectedOutput() {
        return selectedOutput;
    }

    public void setSelectedOutput(String selectedOutput) {
        this.selectedOutput = selectedOutput;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    /**
     * The file name is the request option's name and is not stored here, so an operator built with
     * a null request option throws NullPointerException here.
     */
    public String getFileName() {
        return requestOption.getName();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public File getConvertedFile() {
        return convertedFile;
    }

    public void setConvertedFile(File convertedFile) {
        this.convertedFile = convertedFile;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }


    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setDeliveryOptionID(String deliveryOptionID) {
        this.deliveryOptionID = deliveryOptionID;
    }

    public String getDeliveryOptionID() {
        return deliveryOptionID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setGenerateLiveSendUrl(String generateLiveSendUrl) {
        this.generateLiveSendUrl = generateLiveSendUrl;
    }

    public String getGenerateLiveSendUrl() {
        return generateLiveSendUrl;
    }

    public void setGenerateTextToDisplay(String generateTextToDisplay) {
        this.generateTextToDisplay = generateTextToDisplay;
    }

    public String getGenerateTextToDisplay() {
        return generateTextToDisplay;
    }

    /**
     * The only constructor; every other field starts null or 0 and is filled by setters.
     */
    public DeliveryOptionsOperator(RequestDeliveryOption requestOption) {
        this.requestOption = requestOption;
    }

    public void setHttpDeliverId(String httpDeliverId) {
        this.httpDeliverId = httpDeliverId;
    }

    public String getHttpDeliverId() {
        return httpDeliverId;
    }
}
