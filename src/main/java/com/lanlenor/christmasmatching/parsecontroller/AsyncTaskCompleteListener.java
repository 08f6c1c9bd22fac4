/*
 * Callback that receives a request's service code and its raw response.
 */
package com.lanlenor.christmasmatching.parsecontroller;

public interface AsyncTaskCompleteListener {
    public void onTaskCompleted(int service_code, String response);
}
