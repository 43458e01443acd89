/*
 * A single callback through which each recovery step hands on its recovery state and the untyped
 * data it collected.
 */
package com.belravel.nba.mobile.accounts;

/**
 * Told by each password recovery screen when its step is done, with the data the step gathered.
 */
public interface PasswordRecoveryWorkflowListener {

    void onStepCompleted(YCForgotPasswordActivity.RecoveryState state, Object userData);
}
