// Stands in for the ads SDK's mediation listener.
package adapter

interface MediationListener
