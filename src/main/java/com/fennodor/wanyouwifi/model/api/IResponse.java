/*
 * Contract for a server reply: a success flag, a typed payload that may throw ApiException, and
 * login or area state flags.
 */
package com.fennodor.wanyouwifi.model.api;

public interface IResponse<T> {
  boolean isSuccess();
  T getResultData() throws ApiException;
  boolean isOtherDeviceLogin();
  boolean isUserLogOut();
  boolean isExpiredLogin();
  boolean getUnSupportArea();
}
