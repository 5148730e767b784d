package network.columba.app.viewmodel

/**
 * Validation result for a field.
 */
data class FieldValidation(
    val isValid: Boolean,
    val errorMessage: String? = null,
)
