// Stands in for the ads SDK's message.
package com.google.android.gms.internal.ads;

public final class m9_2 {
}
