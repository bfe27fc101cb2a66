/* Developer mode: tells the page it runs in developer mode. */
window.cvDevMode = true;
