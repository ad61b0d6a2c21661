/*
 * Turns an Experiment into a "setExperiment" payload that carries its reference and variate.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.experiments.Experiment

/**
 * Payload for an experiment
 */
internal data class ExperimentPayload(
    val reference: String?,
    val variate: String?
) : SdkPayload {

    private val type = "setExperiment"

    override val componentName = type

    override val parameters: Map<String, String?>
        get() = mapOf(
            "reference" to reference,
            "variate" to variate
        )

    companion object {
        // A null experiment is accepted and gives a payload with both values null.
        fun fromExperiment(experiment: Experiment?): ExperimentPayload {
            return ExperimentPayload(
                reference = experiment?.reference,
                variate = experiment?.variate
            )
        }
    }
}
