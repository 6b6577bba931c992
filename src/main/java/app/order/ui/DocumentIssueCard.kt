/*
 * Renders one row of a document-issue list: a small status dot, a bold white title that fills the
 * free width, and a button captioned with the issue label, shown only when that label is present.
 * The button's click handler is a DocumentIssueNavigator built from the profile, view model and
 * remaining flags, so which screen opens is decided inside that object when it is invoked. The
 * card itself only picks the dot color and whether the button appears.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.allelin.core.DocumentIssue
import ru.allelin.core.Profile

@Composable
fun DocumentIssueCard(
    issue: String?,
    highlighted: Boolean,
    title: String,
    profile: Profile,
    viewModel: DriverViewModel,
    error: String?,
    loading: Boolean,
    issue2: DocumentIssue?,
    hasDocuments: Boolean,
    required: Boolean,
    money: Boolean,
) {
    Row(
        modifier = Modifier.padding(start = 14.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 9 dp circular dot whose color switches between HighlightColor and NormalColor on the
        // highlighted flag.
        Box(
            Modifier
                .size(9.dp)
                .clip(CircleShape)
                .background(if (highlighted) HighlightColor else NormalColor)
        )
        // weight(1f) lets the title take all width the dot and button leave, pushing the button to
        // the row's end; the 11 dp vertical padding sets the row height.
        Text(
            text = title, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium, modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, top = 11.dp, bottom = 11.dp)
        )
        // The caption comes from issue, but routing reads issue2, so the button can show while
        // issue2 is null; the navigator is passed as Button's onClick and its height is capped at
        // 48 dp.
        if (issue != null) Button(
            DocumentIssueNavigator(
                profile,
                viewModel,
                error,
                loading,
                issue2,
                hasDocuments,
                required,
                money
            ), modifier = Modifier.heightIn(max = 48.dp)
        ) { Text(issue) }
    }
}
