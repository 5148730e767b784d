package network.columba.app.util

/** Checks a typed destination hash: 16 bytes written as 32 hex characters. */
object DestinationHashValidator {
    private const val HASH_LENGTH = 32

    sealed class ValidationResult {
        data class Valid(
            val normalizedHash: String,
        ) : ValidationResult()

        data class Error(
            val message: String,
        ) : ValidationResult()
    }

    /** Whitespace is dropped and letters lowered before the checks. */
    fun validate(input: String): ValidationResult {
        val hash = normalize(input)
        return when {
            hash.isEmpty() -> ValidationResult.Error("Enter a destination hash")
            hash.any { it !in '0'..'9' && it !in 'a'..'f' } -> ValidationResult.Error("Only hex characters (0-9, a-f) are allowed")
            hash.length != HASH_LENGTH ->
                ValidationResult.Error("A hash has $HASH_LENGTH characters, this one ${hash.length}")
            else -> ValidationResult.Valid(hash)
        }
    }

    /** The typed length against the needed one, e.g. "12/32". */
    fun getCharacterCount(input: String): String = "${normalize(input).length}/$HASH_LENGTH"

    private fun normalize(input: String): String = input.filterNot { it.isWhitespace() }.lowercase()
}
