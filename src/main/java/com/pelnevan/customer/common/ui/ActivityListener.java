/*
 * Defines a single callback that receives an AppCompatActivity through attachActivity.
 */
package com.pelnevan.customer.common.ui;

import androidx.appcompat.app.AppCompatActivity;

public interface ActivityListener {

    void attachActivity(AppCompatActivity activity);
}
