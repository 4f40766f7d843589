/*
 * Maps server error codes to enum constants that each react to the error on an Activity, either
 * with a dialog or by sending the user back to StartActivity.
 */
package com.renlador.confinedspaces.controller.error;

import android.app.Activity;
import android.content.Intent;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.ErrorHandler;
import com.renlador.confinedspaces.view.activity.StartActivity;

public enum ErrorCode {
    /**
     * Clears the stored token, opens StartActivity and finishes the current Activity, replacing
     * the default dialog response.
     */
    ERROR_INVALID_TOKEN("TOKEN_INCORRECT","Token expired") {
        @Override
        public void response(ErrorHandler errorHandler, Activity activity) {
            TheApplication.getInstance().setToken(null);
            activity.startActivity(new Intent(activity, StartActivity.class));
            activity.finish();
        }
    },
    STATUS_FAILED("STATUS_FAILED","");

    private String code;
    private String message;

    ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
    /**
     * A null or empty message is overwritten in the field itself, so the constant keeps the
     * fallback text for later getMessage calls.
     */
    public void response(ErrorHandler errorHandler, Activity activity){
        if(message == null || message.isEmpty())
            message = "Server is not accessible";
        errorHandler.showDialog("Error", message);
    }

    /**
     * Linear scan over values(); returns null when no code matches, including when error.getCode()
     * is null, so callers must check.
     */
    public static ErrorCode getErrorCode(com.renlador.confinedspaces.network.model.Error error){
        ErrorCode errorCode = null;
        for (ErrorCode item : ErrorCode.values()){
            if (item.getCode().equals(error.getCode())) {
                errorCode = item;
                break;
            }
        }
        return errorCode;
    }
}
