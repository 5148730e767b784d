package network.columba.app.data.db.entity

/**
 * State of a contact's identity, stored by name in `contacts.status`.
 */
enum class ContactStatus {
    ACTIVE,
    PENDING_IDENTITY,
    UNRESOLVED,
}
