/*
 * An empty class with no fields or members.
 */
package com.fennodor.wanyouwifi.model.entity.param

class InitializeParam
