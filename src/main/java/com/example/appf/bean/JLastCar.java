/*
 * Declares no fields or methods.
 */
package com.example.appf.bean;

public class JLastCar {
}
