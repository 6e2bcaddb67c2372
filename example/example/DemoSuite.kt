package example

import com.jetbrains.tests.specification.TestSuite
import com.jetbrains.tests.specification.test

/**
 * A small suite written with the test DSL. The build packs it as `target/demo.bundle`, a bundle
 * the desktop program opens.
 */
class DemoSuite : TestSuite("Demo suite", tags = setOf("demo")) {
    init {
        test("Log in") {
            +"Open the login page"
            +"Type the user name and the password"
            -"The start page shows the user's name"
        }
        test("Log out") {
            +"Press Log out"
            not("The start page still shows the user's name")
        }
    }
}
