// Stands in for the activity library's menu callback.
package activity

interface MenuCallback
