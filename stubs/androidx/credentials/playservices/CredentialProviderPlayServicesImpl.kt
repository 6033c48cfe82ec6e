// Stands in for the credentials library's Play services provider: its two task-success lambdas.
package androidx.credentials.playservices

class CredentialProviderPlayServicesImpl {
    companion object {
        fun `$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(callback: R.c_2, value: Any?) = callback.invoke(value)

        fun `$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(callback: R.e_2, value: Any?) = callback.invoke(value)
    }
}
