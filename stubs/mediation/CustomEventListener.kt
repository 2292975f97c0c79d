// Stands in for the ads SDK's custom event listener.
package mediation

interface CustomEventListener
