// Stands in for the ads SDK's content-provider holder.
package com.google.android.gms.internal.ads

class wi
