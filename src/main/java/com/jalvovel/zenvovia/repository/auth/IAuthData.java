package com.jalvovel.zenvovia.repository.auth;

/**
 * flag, indicate this is an Auth Data
 */
public interface IAuthData {
}
