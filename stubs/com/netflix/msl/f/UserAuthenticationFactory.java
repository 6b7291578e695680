// Stand-in for the MSL core library (com.netflix.msl.f, user authentication): UserAuthenticationFactory.
// Plain: a client checks no user authentication data, so it has no members.
package com.netflix.msl.f;

public abstract class UserAuthenticationFactory {
}
