// Stand-in for the host's start-up director (com.tencent.mobileqq.startup.director.StartupDirector):
// what a plug-in runtime hands its start-up step; the host's steps have nothing to set up here.
package com.tencent.mobileqq.startup.director;

public class StartupDirector {
}
